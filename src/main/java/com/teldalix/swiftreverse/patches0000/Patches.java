/*
 * Declares the typed view of a patches list in the XMLBeans schema. It is an ordered, index-based
 * collection of Patch children that can be read whole or one at a time, counted, replaced,
 * inserted into, appended to and removed from. The static type field links the interface to its
 * schema type, and the nested Factory uses it to create, parse and validate Patches values.
 */
package com.teldalix.swiftreverse.patches0000;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface Patches extends XmlObject {
    /**
     * Looked up once through this interface's class loader, by handle, in the same type-system
     * resource that Patch uses.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Patches.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D").resolveHandle("patchesc68dtype");

    /**
     * The array form reads every patch at once. The indexed form reads one, with indices running
     * from 0 to sizeOfPatchArray() - 1.
     */
    public Patch[] getPatchArray();

    public Patch getPatchArray(int i);

    public int sizeOfPatchArray();

    /**
     * setPatchArray(Patch[]) works on the whole list, while setPatchArray(int, Patch) works on the
     * entry at one index.
     */
    public void setPatchArray(Patch[] patchArray);

    public void setPatchArray(int i, Patch patch);

    /**
     * insertNewPatch places a new empty patch at index i, while addNewPatch appends one after the
     * last. Both return the new entry for the caller to fill in.
     */
    public Patch insertNewPatch(int i);

    public Patch addNewPatch();

    public void removePatch(int i);

    /**
     * Static helpers over the context type loader. Each one passes Patches.type and casts the
     * result to Patches, and the overloads without options pass null so that default options
     * apply.
     */
    public static final class Factory {
        /**
         * Builds an empty Patches with no patch children.
         */
        public static Patches newInstance() {
          return (Patches) XmlBeans.getContextTypeLoader().newInstance( Patches.type, null ); }

        public static Patches newInstance(XmlOptions options) {
          return (Patches) XmlBeans.getContextTypeLoader().newInstance( Patches.type, options ); }

        /**
         * Parses a whole XML string into a Patches, and malformed input surfaces as XmlException.
         */
        public static Patches parse(java.lang.String xmlAsString) throws XmlException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( xmlAsString, Patches.type, null ); }

        public static Patches parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( xmlAsString, Patches.type, options ); }

        /**
         * File, URL, stream and reader sources can also fail with IOException while they are being
         * read.
         */
        public static Patches parse(java.io.File file) throws XmlException, java.io.IOException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( file, Patches.type, null ); }

        public static Patches parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( file, Patches.type, options ); }

        public static Patches parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( u, Patches.type, null ); }

        public static Patches parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( u, Patches.type, options ); }

        public static Patches parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( is, Patches.type, null ); }

        public static Patches parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( is, Patches.type, options ); }

        public static Patches parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( r, Patches.type, null ); }

        public static Patches parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( r, Patches.type, options ); }

        public static Patches parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( sr, Patches.type, null ); }

        public static Patches parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( sr, Patches.type, options ); }

        public static Patches parse(org.w3c.dom.Node node) throws XmlException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( node, Patches.type, null ); }

        public static Patches parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( node, Patches.type, options ); }

        /**
         * Reads from XMLBeans' own XMLInputStream, which adds its XMLStreamException to the
         * possible failures.
         */
        public static Patches parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( xis, Patches.type, null ); }

        public static Patches parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (Patches) XmlBeans.getContextTypeLoader().parse( xis, Patches.type, options ); }

        /**
         * Wraps the stream so its events are validated against Patches.type instead of being built
         * into an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Patches.type, null ); }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Patches.type, options ); }

        private Factory() { } // No instance of this class allowed
    }
}
