/*
 * Maps the "paths" complex type to Java through XMLBeans as a container for a repeated "path"
 * child, each child a Path. Callers read the children all at once, by zero-based index, or by
 * count. They replace the whole array or a single element, insert an empty Path at an index,
 * append one at the end, or remove one by index. Each Logentry reaches its Paths through getPaths.
 * The Factory creates or parses a Paths on its own, handing Paths.type to the context type loader
 * with either default or caller-supplied options.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML paths(@).
 *
 * This is a complex type.
 */
public interface Paths extends XmlObject
{
    /**
     * Resolves the paths type by its handle string from the compiled type system shared with the
     * other log types, found through this interface's class loader. As a static final field, it is
     * looked up once when the interface initializes and reused by every Factory method.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Paths.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s819740C38C9FE050D1823DD8AA75608D").
            resolveHandle("paths3025type");
    
    /**
     * Gets array of all "path" elements
     */
    noNamespace.Path[] getPathArray();
    
    /**
     * Gets ith "path" element
     */
    noNamespace.Path getPathArray(int i);
    
    /**
     * Returns number of "path" element
     */
    int sizeOfPathArray();
    
    /**
     * Sets array of all "path" element
     */
    void setPathArray(noNamespace.Path[] pathArray);
    
    /**
     * Sets ith "path" element
     */
    void setPathArray(int i, noNamespace.Path path);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "path" element
     */
    noNamespace.Path insertNewPath(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "path" element
     */
    noNamespace.Path addNewPath();
    
    /**
     * Removes the ith "path" element
     */
    void removePath(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a standalone, empty Paths from Paths.type with default options, so it starts
         * with no path children. Logentry.addNewPaths creates one inside an entry instead.
         */
        public static noNamespace.Paths newInstance() {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().newInstance( noNamespace.Paths.type, null );
        }
        
        /**
         * Forwards the caller's options. Passing null gives the same result as the no-argument
         * form.
         */
        public static noNamespace.Paths newInstance(XmlOptions options) {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().newInstance( noNamespace.Paths.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.Paths parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the string against Paths.type. Bad XML raises XmlException, and the cast relies
          // on the loader returning a Paths.
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.Paths.type, null );
        }
        
        /**
         * String parse with caller options in place of defaults.
         */
        public static noNamespace.Paths parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.Paths.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.Paths parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the file and parses it. Access problems come back as IOException, apart from
          // XmlException for bad content.
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( file, noNamespace.Paths.type, null );
        }
        
        /**
         * File parse with caller-supplied options.
         */
        public static noNamespace.Paths parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( file, noNamespace.Paths.type, options );
        }
        
        public static noNamespace.Paths parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Fetches the content from the URL before parsing. Fetch failures are IOException and
          // parse failures are XmlException.
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( u, noNamespace.Paths.type, null );
        }
        
        /**
         * URL parse with caller-supplied options.
         */
        public static noNamespace.Paths parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( u, noNamespace.Paths.type, options );
        }
        
        public static noNamespace.Paths parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Passes raw bytes to the parser, which does the decoding.
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( is, noNamespace.Paths.type, null );
        }
        
        /**
         * Byte-stream parse with caller-supplied options.
         */
        public static noNamespace.Paths parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( is, noNamespace.Paths.type, options );
        }
        
        public static noNamespace.Paths parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Parses characters already decoded by the Reader.
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( r, noNamespace.Paths.type, null );
        }
        
        /**
         * Reader parse with caller-supplied options.
         */
        public static noNamespace.Paths parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( r, noNamespace.Paths.type, options );
        }
        
        public static noNamespace.Paths parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the Paths from StAX reader events. Only XmlException is declared.
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.Paths.type, null );
        }
        
        /**
         * StAX parse with caller-supplied options.
         */
        public static noNamespace.Paths parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.Paths.type, options );
        }
        
        public static noNamespace.Paths parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the Paths from an existing DOM node.
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( node, noNamespace.Paths.type, null );
        }
        
        /**
         * DOM parse with caller-supplied options.
         */
        public static noNamespace.Paths parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( node, noNamespace.Paths.type, options );
        }
        
        public static noNamespace.Paths parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XMLBeans event stream and declares its XMLStreamException as well.
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.Paths.type, null );
        }
        
        /**
         * Event-stream parse with caller-supplied options.
         */
        public static noNamespace.Paths parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.Paths) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.Paths.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks the events of xis against Paths.type as they are read,
          // instead of building a Paths.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.Paths.type, null );
        }
        
        /**
         * Validating stream with caller-supplied options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.Paths.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
