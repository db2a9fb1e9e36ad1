/*
 * Fills an Excel template with the beans map through jXLS and writes the result to the output
 * path. All state is static and shared by every caller. The template path, the output path and the
 * beans must therefore be set before transformTemplateFile runs, and any other caller can change
 * them in between.
 */
package alratro.tools.exportexcel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.sf.jxls.exception.ParsePropertyException;
import net.sf.jxls.transformer.XLSTransformer;

public class ExportExcelWithJxls {

	// 输入模板文件
	private static String templateFileName;
	// 输出文件地址
	private static String outPutFilePath;

	/**
	 * Starts empty; setBeans replaces this map rather than filling it.
	 */
	private static Map<Object, Object> beans = new HashMap<Object, Object>();

	public static void transformTemplateFile() throws ParsePropertyException,
			IOException {
		XLSTransformer transformer = new XLSTransformer();
		transformer.markAsFixedSizeCollection("employee");
		transformer.transformXLS(templateFileName, beans, outPutFilePath);
	}

	public static String getTemplateFileName() {
		return templateFileName;
	}

	public static void setTemplateFileName(String templateFileName) {
		ExportExcelWithJxls.templateFileName = templateFileName;
	}

	public static String getOutPutFilePath() {
		return outPutFilePath;
	}

	public static void setOutPutFilePath(String outPutFilePath) {
		ExportExcelWithJxls.outPutFilePath = outPutFilePath;
	}

	public static Map<Object, Object> getBeans() {
		return beans;
	}

	public static void setBeans(Map<Object, Object> beans) {
		ExportExcelWithJxls.beans = beans;
	}

}
