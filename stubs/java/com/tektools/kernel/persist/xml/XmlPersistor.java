/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel.persist.xml;

import com.tektools.kernel.Module;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

/**
 * Writes an XML archive: each startDocument/endDocument makes one file in the archive
 * folder, its content wrapped in one root element "archive".
 */
public class XmlPersistor
{
    private final String m_ArchiveName;
    private OutputStream m_Out;
    private XMLStreamWriter m_Writer;

    public XmlPersistor(String archiveName)
    {
        m_ArchiveName = archiveName;
    }

    public void startDocument()
    {
        try {
            m_Out = new FileOutputStream(Module.getPersistorProvider().newArchiveFile(m_ArchiveName, "xml"));
            m_Writer = XMLOutputFactory.newInstance().createXMLStreamWriter(m_Out, "UTF-8");
            m_Writer.writeStartDocument("UTF-8", "1.0");
            m_Writer.writeStartElement("archive");
            m_Writer.writeAttribute("name", m_ArchiveName);
        } catch (IOException | XMLStreamException e) {
            throw new IllegalStateException("cannot start XML archive " + m_ArchiveName, e);
        }
    }

    public void endDocument()
    {
        try {
            m_Writer.writeEndElement();
            m_Writer.writeEndDocument();
            m_Writer.close();
            m_Out.close();
        } catch (IOException | XMLStreamException e) {
            Logger.getLogger(XmlPersistor.class).error("cannot end XML archive " + m_ArchiveName, e);
        }
    }

    public void writeStartElement(String name)
    {
        writeStartElement(name, null);
    }

    public void writeStartElement(String name, Map atts)
    {
        write(() -> {
            m_Writer.writeStartElement(name);
            writeAttributes(atts);
        });
    }

    public void writeEmptyElement(String name, Map atts)
    {
        write(() -> {
            m_Writer.writeEmptyElement(name);
            writeAttributes(atts);
        });
    }

    public void writeElement(String name, String text)
    {
        write(() -> {
            m_Writer.writeStartElement(name);
            m_Writer.writeCharacters(text == null ? "" : text);
            m_Writer.writeEndElement();
        });
    }

    public void writeEndElement(String name)
    {
        write(() -> m_Writer.writeEndElement());
    }

    private void writeAttributes(Map atts) throws XMLStreamException
    {
        if (atts != null) {
            for (Iterator it = atts.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                if (e.getValue() != null) {
                    m_Writer.writeAttribute((String) e.getKey(), e.getValue().toString());
                }
            }
        }
    }

    private interface XmlWrite
    {
        void run() throws XMLStreamException;
    }

    private void write(XmlWrite w)
    {
        try {
            w.run();
        } catch (XMLStreamException e) {
            throw new IllegalStateException("cannot write XML archive " + m_ArchiveName, e);
        }
    }
}
