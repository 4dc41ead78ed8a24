/*
 * Declares the typed view of a whole patches XML document, whose root element is a Patches list.
 * The root can be read, replaced or newly added. The nested Factory is the entry point: it parses
 * a patches file, string, URL, stream, reader or DOM node into a PatchesDocument. From there,
 * getPatches() reaches the list and its Patch entries.
 */
package com.teldalix.swiftreverse.patches0000;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface PatchesDocument extends XmlObject {
    /**
     * Resolved once through this interface's class loader, by handle, from the same type system as
     * Patch and Patches. Every Factory method passes it as the expected document type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(PatchesDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D").resolveHandle("patches267ddoctype");

    public Patches getPatches();

    public void setPatches(Patches patches);

    /**
     * Creates the root patches element and returns it empty, for the caller to fill with Patch
     * entries.
     */
    public Patches addNewPatches();

    /**
     * Static helpers over the context type loader. Each passes PatchesDocument.type and casts the
     * result, and passes null options when none are given so that defaults apply.
     */
    public static final class Factory {
        /**
         * Starts a new document with no root element yet; addNewPatches() creates that root.
         */
        public static PatchesDocument newInstance() {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().newInstance( PatchesDocument.type, null ); }

        public static PatchesDocument newInstance(XmlOptions options) {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().newInstance( PatchesDocument.type, options ); }

        /**
         * Parses a complete XML document given as a string, and malformed XML surfaces as
         * XmlException.
         */
        public static PatchesDocument parse(java.lang.String xmlAsString) throws XmlException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, PatchesDocument.type, null ); }

        public static PatchesDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, PatchesDocument.type, options ); }

        /**
         * Reads and parses the file. I/O failures surface as IOException, separate from the
         * XmlException raised for bad XML.
         */
        public static PatchesDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( file, PatchesDocument.type, null ); }

        public static PatchesDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( file, PatchesDocument.type, options ); }

        /**
         * Fetches the document from the URL before parsing, so network or access failures surface
         * as IOException.
         */
        public static PatchesDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( u, PatchesDocument.type, null ); }

        public static PatchesDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( u, PatchesDocument.type, options ); }

        /**
         * The byte-stream form leaves character decoding to the XML parser, while the Reader form
         * below takes characters that are already decoded.
         */
        public static PatchesDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( is, PatchesDocument.type, null ); }

        public static PatchesDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( is, PatchesDocument.type, options ); }

        public static PatchesDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( r, PatchesDocument.type, null ); }

        public static PatchesDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( r, PatchesDocument.type, options ); }

        /**
         * Builds the document from a StAX reader's events, and no IOException is declared for this
         * source.
         */
        public static PatchesDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( sr, PatchesDocument.type, null ); }

        public static PatchesDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( sr, PatchesDocument.type, options ); }

        /**
         * Parses the content of an existing DOM node into a PatchesDocument.
         */
        public static PatchesDocument parse(org.w3c.dom.Node node) throws XmlException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( node, PatchesDocument.type, null ); }

        public static PatchesDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( node, PatchesDocument.type, options ); }

        public static PatchesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( xis, PatchesDocument.type, null ); }

        public static PatchesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PatchesDocument) XmlBeans.getContextTypeLoader().parse( xis, PatchesDocument.type, options ); }

        /**
         * Returns a wrapping stream that checks the events passing through it against
         * PatchesDocument.type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PatchesDocument.type, null ); }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PatchesDocument.type, options ); }

        private Factory() { } // No instance of this class allowed
    }
}
