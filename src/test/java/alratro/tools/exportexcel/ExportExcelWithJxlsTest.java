/*
 * Builds a small XLS template in memory with a title placeholder and one row of per-employee
 * placeholders, then saves it. It fills the template through the static setters of
 * ExportExcelWithJxls and transformTemplateFile. It reads the output back with POI to check the
 * title and that the row was expanded once per bean, with the salary kept as a number.
 */
package alratro.tools.exportexcel;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportExcelWithJxlsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A bean whose getters are read by the template expressions ${employee.name} and
	 * ${employee.salary}.
	 */
	public static class Employee {
		private final String name;
		private final double salary;

		public Employee(String name, double salary) {
			this.name = name;
			this.salary = salary;
		}
		public String getName() {
			return name;
		}
		public double getSalary() {
			return salary;
		}
	}

	@Test
	public void fillsTemplateWithBeans() throws Exception {
		HSSFWorkbook template = new HSSFWorkbook();
		HSSFSheet sheet = template.createSheet("员工");
		sheet.createRow(0).createCell(0).setCellValue("${title}");
		HSSFRow row = sheet.createRow(1);
		row.createCell(0).setCellValue("${employee.name}");
		row.createCell(1).setCellValue("${employee.salary}");
		// 固定大小集合：模板已为每个员工留出一行
		sheet.createRow(2);
		sheet.createRow(3);
		File templateFile = tmp.newFile("template.xls");
		try (FileOutputStream out = new FileOutputStream(templateFile)) {
			template.write(out);
		}
		Map<Object, Object> beans = new HashMap<Object, Object>();
		beans.put("title", "工资表");
		// Three beans under one key, so the template row at 1 repeats and the values fill rows 1
		// to 3.
		beans.put("employee", Arrays.asList(new Employee("张三", 1500), new Employee("李四", 2300), new Employee("王五", 3100)));
		File output = new File(tmp.getRoot(), "output.xls");
		// The settings live in static setters, so all three must be set before
		// transformTemplateFile runs.
		ExportExcelWithJxls.setTemplateFileName(templateFile.getPath());
		ExportExcelWithJxls.setOutPutFilePath(output.getPath());
		ExportExcelWithJxls.setBeans(beans);

		ExportExcelWithJxls.transformTemplateFile();

		HSSFSheet result = new HSSFWorkbook(new FileInputStream(output)).getSheetAt(0);
		assertEquals("工资表", result.getRow(0).getCell(0).getStringCellValue());
		assertEquals("张三", result.getRow(1).getCell(0).getStringCellValue());
		// The salary stays numeric: 2300 is read with getNumericCellValue from the second
		// employee's row, with zero tolerance.
		assertEquals(2300, result.getRow(2).getCell(1).getNumericCellValue(), 0);
		assertEquals("王五", result.getRow(3).getCell(0).getStringCellValue());
	}
}
