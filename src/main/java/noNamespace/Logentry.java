/*
 * Maps one "logentry" complex type to Java through XMLBeans. Each entry carries a single "paths"
 * child, which holds the Path list, and a "revision" attribute. getPaths, setPaths and addNewPaths
 * read, replace or create that child. The revision attribute is read or written either as a plain
 * String (getRevision, setRevision) or as an XmlNormalizedString schema value (xgetRevision,
 * xsetRevision). Under XML Schema, a normalizedString contains no tab, carriage-return or
 * line-feed characters. Entries usually live inside a Log's logentry array. This Factory can also
 * create or parse one on its own, always passing Logentry.type to the context type loader.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML logentry(@).
 *
 * This is a complex type.
 */
public interface Logentry extends XmlObject
{
    /**
     * Resolves the logentry type by its handle string from the shared compiled type system, which
     * is located through this interface's class loader. Because the field is static and final, the
     * resolution happens once, when the interface initializes. Every Factory method below reads
     * it.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Logentry.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D").
            resolveHandle("logentry6117type");
    
    /**
     * Gets the "paths" element
     */
    noNamespace.Paths getPaths();
    
    /**
     * Sets the "paths" element
     */
    void setPaths(noNamespace.Paths paths);
    
    /**
     * Appends and returns a new empty "paths" element
     */
    noNamespace.Paths addNewPaths();
    
    /**
     * Gets the "revision" attribute
     */
    java.lang.String getRevision();
    
    /**
     * Gets (as xml) the "revision" attribute
     */
    org.apache.xmlbeans.XmlNormalizedString xgetRevision();
    
    /**
     * Sets the "revision" attribute
     */
    void setRevision(java.lang.String revision);
    
    /**
     * Sets (as xml) the "revision" attribute
     */
    void xsetRevision(org.apache.xmlbeans.XmlNormalizedString revision);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a standalone, empty Logentry from Logentry.type, with default options because
         * null is passed. It is not attached to any Log; Log.addNewLogentry or insertNewLogentry
         * create entries in place instead.
         */
        public static noNamespace.Logentry newInstance() {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().newInstance( noNamespace.Logentry.type, null );
        }
        
        /**
         * Forwards the caller's options. A null value matches the no-argument form, since that
         * form passes null.
         */
        public static noNamespace.Logentry newInstance(XmlOptions options) {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().newInstance( noNamespace.Logentry.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.Logentry parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the string against Logentry.type. Malformed XML raises XmlException, and the
          // cast relies on the loader returning a Logentry.
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.Logentry.type, null );
        }
        
        /**
         * String parse with caller options in place of the defaults.
         */
        public static noNamespace.Logentry parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.Logentry.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.Logentry parse(java.io.File file) throws XmlException, java.io.IOException {
          // Opens and reads the file, then parses it. Read failures come back as IOException, kept
          // apart from XmlException for bad XML.
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( file, noNamespace.Logentry.type, null );
        }
        
        /**
         * File parse with caller-supplied options.
         */
        public static noNamespace.Logentry parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( file, noNamespace.Logentry.type, options );
        }
        
        public static noNamespace.Logentry parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Loads the content from the URL before parsing. Loading failures are IOException and
          // XML failures are XmlException.
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( u, noNamespace.Logentry.type, null );
        }
        
        /**
         * URL parse with caller-supplied options.
         */
        public static noNamespace.Logentry parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( u, noNamespace.Logentry.type, options );
        }
        
        public static noNamespace.Logentry parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Passes raw bytes to the parser, which decodes them.
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( is, noNamespace.Logentry.type, null );
        }
        
        /**
         * Byte-stream parse with caller-supplied options.
         */
        public static noNamespace.Logentry parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( is, noNamespace.Logentry.type, options );
        }
        
        public static noNamespace.Logentry parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Parses characters the Reader has already decoded.
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( r, noNamespace.Logentry.type, null );
        }
        
        /**
         * Reader parse with caller-supplied options.
         */
        public static noNamespace.Logentry parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( r, noNamespace.Logentry.type, options );
        }
        
        public static noNamespace.Logentry parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the entry from StAX reader events. Only XmlException is declared.
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.Logentry.type, null );
        }
        
        /**
         * StAX parse with caller-supplied options.
         */
        public static noNamespace.Logentry parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.Logentry.type, options );
        }
        
        public static noNamespace.Logentry parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the entry from an existing DOM node.
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( node, noNamespace.Logentry.type, null );
        }
        
        /**
         * DOM parse with caller-supplied options.
         */
        public static noNamespace.Logentry parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( node, noNamespace.Logentry.type, options );
        }
        
        public static noNamespace.Logentry parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XMLBeans event stream, also declaring its XMLStreamException.
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.Logentry.type, null );
        }
        
        /**
         * Event-stream parse with caller-supplied options.
         */
        public static noNamespace.Logentry parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.Logentry) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.Logentry.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks the events of xis against Logentry.type as they are read.
          // It does not build a Logentry.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.Logentry.type, null );
        }
        
        /**
         * Validating stream with caller-supplied options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.Logentry.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
