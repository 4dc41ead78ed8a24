/*
 * Declares the typed view of a patch record in an XMLBeans patches schema. It holds five values:
 * release-notes download URL, patch download URL, revision, name and type. Each value can be read
 * and written either as a plain Java value or as a schema-typed XmlObject. The static type field
 * ties the interface to its schema type. The nested Factory uses that type to create empty
 * instances, to parse XML from many sources into Patch objects, and to wrap streams with
 * validation against it.
 */
package com.teldalix.swiftreverse.patches0000;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface Patch extends XmlObject {
    /**
     * Resolved once, when the interface is initialised, by loading the schema type system through
     * this interface's class loader and looking up the patch type by its handle. Every Factory
     * method passes it as the expected type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Patch.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D").resolveHandle("patcha39ftype");

    /**
     * Plain getters return the Java value. The xget forms return the schema-typed object, whose
     * normalizedString type disallows tab, carriage-return and line-feed characters.
     */
    public java.lang.String getReleaseNotesDownloadURL();

    public org.apache.xmlbeans.XmlNormalizedString xgetReleaseNotesDownloadURL();

    public void setReleaseNotesDownloadURL(java.lang.String releaseNotesDownloadURL);

    public void xsetReleaseNotesDownloadURL(org.apache.xmlbeans.XmlNormalizedString releaseNotesDownloadURL);

    public java.lang.String getPatchDownloadURL();

    public org.apache.xmlbeans.XmlNormalizedString xgetPatchDownloadURL();

    public void setPatchDownloadURL(java.lang.String patchDownloadURL);

    public void xsetPatchDownloadURL(org.apache.xmlbeans.XmlNormalizedString patchDownloadURL);

    /**
     * Revision is a BigInteger, so values of any size fit. Its schema type is positiveInteger, so
     * a valid revision is at least 1.
     */
    public java.math.BigInteger getRevision();

    public org.apache.xmlbeans.XmlPositiveInteger xgetRevision();

    public void setRevision(java.math.BigInteger revision);

    public void xsetRevision(org.apache.xmlbeans.XmlPositiveInteger revision);

    public java.lang.String getName();

    public org.apache.xmlbeans.XmlNormalizedString xgetName();

    public void setName(java.lang.String name);

    public void xsetName(org.apache.xmlbeans.XmlNormalizedString name);

    /**
     * Type here is the patch's own type value, distinct from the static type field that holds the
     * schema type.
     */
    public java.lang.String getType();

    public org.apache.xmlbeans.XmlNormalizedString xgetType();

    public void setType(java.lang.String type);

    public void xsetType(org.apache.xmlbeans.XmlNormalizedString type);

    /**
     * Static helpers that go through the context type loader. Every method passes Patch.type and
     * casts the result, and the overloads without options pass null so that default options apply.
     */
    public static final class Factory {
        /**
         * Creates a new, empty Patch that is not parsed from any input.
         */
        public static Patch newInstance() {
          return (Patch) XmlBeans.getContextTypeLoader().newInstance( Patch.type, null ); }

        public static Patch newInstance(XmlOptions options) {
          return (Patch) XmlBeans.getContextTypeLoader().newInstance( Patch.type, options ); }

        /**
         * Each parse overload reads the whole input as XML of the patch type. Malformed input
         * surfaces as XmlException, and file, URL, stream and reader sources can also throw
         * IOException.
         */
        public static Patch parse(java.lang.String xmlAsString) throws XmlException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( xmlAsString, Patch.type, null ); }

        public static Patch parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( xmlAsString, Patch.type, options ); }

        public static Patch parse(java.io.File file) throws XmlException, java.io.IOException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( file, Patch.type, null ); }

        public static Patch parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( file, Patch.type, options ); }

        public static Patch parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( u, Patch.type, null ); }

        public static Patch parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( u, Patch.type, options ); }

        public static Patch parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( is, Patch.type, null ); }

        public static Patch parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( is, Patch.type, options ); }

        public static Patch parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( r, Patch.type, null ); }

        public static Patch parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( r, Patch.type, options ); }

        /**
         * StAX and DOM sources arrive as already-open readers or nodes, so only XmlException is
         * declared.
         */
        public static Patch parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( sr, Patch.type, null ); }

        public static Patch parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( sr, Patch.type, options ); }

        public static Patch parse(org.w3c.dom.Node node) throws XmlException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( node, Patch.type, null ); }

        public static Patch parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( node, Patch.type, options ); }

        /**
         * These overloads use XMLBeans' own XMLInputStream interface and can also throw its
         * XMLStreamException.
         */
        public static Patch parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( xis, Patch.type, null ); }

        public static Patch parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (Patch) XmlBeans.getContextTypeLoader().parse( xis, Patch.type, options ); }

        /**
         * Returns a stream that validates the events it passes on against Patch.type, instead of
         * building a Patch.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Patch.type, null ); }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Patch.type, options ); }

        private Factory() { } // No instance of this class allowed
    }
}
