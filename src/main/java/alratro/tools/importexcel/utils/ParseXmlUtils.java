/*
 * Loads an XML file into a dom4j Document with external entity and external DTD loading turned
 * off, and returns its root element for the importer to walk.
 */
package alratro.tools.importexcel.utils;

import java.io.File;
import java.net.MalformedURLException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class ParseXmlUtils {
		/**
		 * 读取xml文件
		 * @param xmlfilePath
		 * @return
		 * @throws MalformedURLException
		 * @throws DocumentException
		 */
		public static Document read(String xmlfilePath) throws MalformedURLException, DocumentException {
			SAXReader reader = new org.dom4j.io.SAXReader();
			//禁止解析外部实体
			try {
				// These features are set before read so entities and DTDs named in the file are
				// not fetched.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
				// A parser that rejects any of these features fails the read as a
				// DocumentException, so callers handle one exception type.
				throw new DocumentException(e.getMessage(), e);
			}
			// A missing or malformed file surfaces here as DocumentException.
			Document document = reader.read(new File(xmlfilePath));
			return document;
		}
		/**
		 * 获取根节点
		 */
		public static Element getRootElement(Document doc) {
			return doc.getRootElement();
		}
}
