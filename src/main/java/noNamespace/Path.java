/*
 * Maps one "path" complex type to Java through XMLBeans. The code here exposes only its "action"
 * attribute. getAction and setAction treat that attribute as a plain String. xgetAction and
 * xsetAction work with the XmlNormalizedString schema value, a type that under XML Schema holds no
 * tab, carriage-return or line-feed characters. A Paths element holds these in its path array. The
 * Factory can also create or parse a Path on its own, each time passing Path.type to the context
 * type loader, with either default or caller-supplied options.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML path(@).
 *
 * This is a complex type.
 */
public interface Path extends XmlObject
{
    /**
     * Resolves the path type by its handle string from the compiled type system shared with the
     * other log types. That system is located through this interface's class loader. The static
     * final field runs the lookup once at interface initialization, and every Factory call reuses
     * the result.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Path.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D").
            resolveHandle("path120etype");
    
    /**
     * Gets the "action" attribute
     */
    java.lang.String getAction();
    
    /**
     * Gets (as xml) the "action" attribute
     */
    org.apache.xmlbeans.XmlNormalizedString xgetAction();
    
    /**
     * Sets the "action" attribute
     */
    void setAction(java.lang.String action);
    
    /**
     * Sets (as xml) the "action" attribute
     */
    void xsetAction(org.apache.xmlbeans.XmlNormalizedString action);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a standalone, empty Path from Path.type with default options. To create one
         * already inside a list, use Paths.addNewPath or insertNewPath instead.
         */
        public static noNamespace.Path newInstance() {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().newInstance( noNamespace.Path.type, null );
        }
        
        /**
         * Forwards the caller's options. A null value behaves like the no-argument form.
         */
        public static noNamespace.Path newInstance(XmlOptions options) {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().newInstance( noNamespace.Path.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.Path parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the string against Path.type. Malformed XML raises XmlException, and the cast
          // relies on the loader returning a Path.
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.Path.type, null );
        }
        
        /**
         * String parse with caller options instead of defaults.
         */
        public static noNamespace.Path parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.Path.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.Path parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the file, then parses it. Read failures surface as IOException, separate from
          // XmlException.
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( file, noNamespace.Path.type, null );
        }
        
        /**
         * File parse with caller-supplied options.
         */
        public static noNamespace.Path parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( file, noNamespace.Path.type, options );
        }
        
        public static noNamespace.Path parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Retrieves the content from the URL before parsing. Retrieval failures are IOException.
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( u, noNamespace.Path.type, null );
        }
        
        /**
         * URL parse with caller-supplied options.
         */
        public static noNamespace.Path parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( u, noNamespace.Path.type, options );
        }
        
        public static noNamespace.Path parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Hands raw bytes to the parser for decoding.
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( is, noNamespace.Path.type, null );
        }
        
        /**
         * Byte-stream parse with caller-supplied options.
         */
        public static noNamespace.Path parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( is, noNamespace.Path.type, options );
        }
        
        public static noNamespace.Path parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Parses characters the Reader has already decoded.
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( r, noNamespace.Path.type, null );
        }
        
        /**
         * Reader parse with caller-supplied options.
         */
        public static noNamespace.Path parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( r, noNamespace.Path.type, options );
        }
        
        public static noNamespace.Path parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the Path from StAX events. Only XmlException is declared.
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.Path.type, null );
        }
        
        /**
         * StAX parse with caller-supplied options.
         */
        public static noNamespace.Path parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.Path.type, options );
        }
        
        public static noNamespace.Path parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the Path from an existing DOM node.
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( node, noNamespace.Path.type, null );
        }
        
        /**
         * DOM parse with caller-supplied options.
         */
        public static noNamespace.Path parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( node, noNamespace.Path.type, options );
        }
        
        public static noNamespace.Path parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XMLBeans event stream, declaring its XMLStreamException too.
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.Path.type, null );
        }
        
        /**
         * Event-stream parse with caller-supplied options.
         */
        public static noNamespace.Path parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.Path) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.Path.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks the events of xis against Path.type while they are read,
          // rather than a Path.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.Path.type, null );
        }
        
        /**
         * Validating stream with caller-supplied options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.Path.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
