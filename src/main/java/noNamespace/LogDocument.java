/*
 * Maps a document holding one "log" element to Java through XMLBeans. Callers reach that single
 * Log with getLog, replace it with setLog, or create an empty one with addNewLog. The Log then
 * holds the repeated logentry children. Every Factory method passes LogDocument.type to the
 * context type loader, so results are documents whose log element is reached through getLog. By
 * contrast, Log.Factory builds the log complex type itself. Each Factory operation has a variant
 * that passes null for default options and one that forwards caller options.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one log(@) element.
 */
public interface LogDocument extends XmlObject
{
    /**
     * Resolves the document type by its handle string within the same compiled type system that
     * Log, Logentry, Paths and Path use, found through this interface's class loader. The static
     * final field makes the lookup happen once, at interface initialization, and every Factory
     * method reuses that SchemaType.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(LogDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D").
            resolveHandle("log9c2bdoctype");
    
    /**
     * Gets the "log" element
     */
    noNamespace.Log getLog();
    
    /**
     * Sets the "log" element
     */
    void setLog(noNamespace.Log log);
    
    /**
     * Appends and returns a new empty "log" element
     */
    noNamespace.Log addNewLog();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document built from LogDocument.type. It holds no log element until
         * addNewLog or setLog supplies one. The null argument selects default options.
         */
        public static noNamespace.LogDocument newInstance() {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.LogDocument.type, null );
        }
        
        /**
         * Forwards the caller's options. Passing null gives the same result as the no-argument
         * form, which passes null itself.
         */
        public static noNamespace.LogDocument newInstance(XmlOptions options) {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.LogDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.LogDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the string as a whole document against LogDocument.type. Bad XML raises
          // XmlException, and the cast relies on the loader returning this document type.
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.LogDocument.type, null );
        }
        
        /**
         * String parse with the caller's options in place of the defaults.
         */
        public static noNamespace.LogDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.LogDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.LogDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // Opens and reads the file, then parses it. File access problems come back as
          // IOException, separate from the XmlException for bad content.
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.LogDocument.type, null );
        }
        
        /**
         * File parse with caller-supplied options.
         */
        public static noNamespace.LogDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.LogDocument.type, options );
        }
        
        public static noNamespace.LogDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Retrieves the content from the URL and parses it. Retrieval failures are IOException;
          // parse failures are XmlException.
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.LogDocument.type, null );
        }
        
        /**
         * URL parse with caller-supplied options.
         */
        public static noNamespace.LogDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.LogDocument.type, options );
        }
        
        public static noNamespace.LogDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Hands raw bytes to the parser, which decodes them into characters.
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.LogDocument.type, null );
        }
        
        /**
         * Byte-stream parse with caller-supplied options.
         */
        public static noNamespace.LogDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.LogDocument.type, options );
        }
        
        public static noNamespace.LogDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Parses characters that the Reader has already decoded.
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.LogDocument.type, null );
        }
        
        /**
         * Reader parse with caller-supplied options.
         */
        public static noNamespace.LogDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.LogDocument.type, options );
        }
        
        public static noNamespace.LogDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the document from StAX events. The signature declares only XmlException.
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.LogDocument.type, null );
        }
        
        /**
         * StAX parse with caller-supplied options.
         */
        public static noNamespace.LogDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.LogDocument.type, options );
        }
        
        public static noNamespace.LogDocument parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the document from a DOM node obtained elsewhere.
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.LogDocument.type, null );
        }
        
        /**
         * DOM parse with caller-supplied options.
         */
        public static noNamespace.LogDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.LogDocument.type, options );
        }
        
        public static noNamespace.LogDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XMLBeans event stream and declares that API's XMLStreamException as
          // well.
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.LogDocument.type, null );
        }
        
        /**
         * Event-stream parse with caller-supplied options.
         */
        public static noNamespace.LogDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.LogDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.LogDocument.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks the events of xis against LogDocument.type as they are
          // read, instead of building a document.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.LogDocument.type, null );
        }
        
        /**
         * Validating stream with caller-supplied options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.LogDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
