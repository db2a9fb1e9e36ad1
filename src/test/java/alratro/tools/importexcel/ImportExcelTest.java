/*
 * Writes a two-sheet XLS and a matching XML config to temporary files, then points ImportExcel at
 * them through static setters. It checks that parseExcel returns one WorkSheetData per configured
 * sheet, with rows keyed by column id. It checks that getColumnData lists the values of one
 * column. A cell that fails its column regex must raise that column's errorMsg.
 */
package alratro.tools.importexcel;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import alratro.tools.importexcel.dto.WorkSheetData;

public class ImportExcelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes each string at its own row and column, and leaves a null row or cell absent, which
	 * gives the parser gaps to handle.
	 */
	private static void rows(HSSFSheet sheet, String[][] rows) {
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] == null)
				continue;
			HSSFRow row = sheet.createRow(i);
			for (int j = 0; j < rows[i].length; j++)
				if (rows[i][j] != null)
					row.createCell(j).setCellValue(rows[i][j]);
		}
	}

	private static void write(HSSFWorkbook wb, File xls) throws Exception {
		try (FileOutputStream out = new FileOutputStream(xls)) {
			wb.write(out);
		}
	}

	@Test
	public void parsesSheetsAsConfiguredAndGivesColumn() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		// Row 0 is a title and row 2 is absent, so with beginRowNum 1 only the two rows of people
		// should be read.
		rows(wb.createSheet("员工"), new String[][] { { "员工名单" }, { "张三", "30" }, null, { "李四", "41" } });
		// The first cell of row 0 is left empty, which the dept regex .* accepts, so that row
		// still yields code D01.
		rows(wb.createSheet("部门"), new String[][] { { null, "D01" }, { "研发", "D02" } });
		File xls = tmp.newFile("data.xls");
		write(wb, xls);
		File xml = tmp.newFile("config.xml");
		Files.write(xml.toPath(), ("<workbook>"
				+ "<sheet name=\"员工\" beginRowNum=\"1\">"
				+ "<column index=\"0\" id=\"name\" type=\"string\" regex=\".+\" errorMsg=\"姓名不能为空\"/>"
				+ "<column index=\"1\" id=\"age\" type=\"string\" regex=\"\\d+\" errorMsg=\"年龄须为数字\">"
				+ "<validation regex=\"\\d{1,3}\" errorMsg=\"年龄过大\"/></column></sheet>"
				+ "<sheet name=\"部门\" beginRowNum=\"0\">"
				+ "<column index=\"0\" id=\"dept\" type=\"string\" regex=\".*\" errorMsg=\"\"/>"
				+ "<column index=\"1\" id=\"code\" type=\"string\" regex=\"D\\d+\" errorMsg=\"编号无效\"/></sheet>"
				+ "</workbook>").getBytes(StandardCharsets.UTF_8));
		ImportExcel.setFilePath(xls.getPath());
		ImportExcel.setXmlfilePath(xml.getPath());

		List<WorkSheetData> sheets = ImportExcel.parseExcel();
		assertEquals(2, sheets.size());
		assertEquals("员工", sheets.get(0).getName());
		// Two rows: the title is skipped by beginRowNum and the absent row 2 gives no entry.
		assertEquals(2, sheets.get(0).getData().size());
		assertEquals("张三", sheets.get(0).getData().get(0).get("name"));
		assertEquals("41", sheets.get(0).getData().get(1).get("age"));
		assertEquals("部门", sheets.get(1).getName());
		assertEquals(Arrays.asList("D01", "D02"), ImportExcel.getColumnData("部门", "code"));
		assertEquals(Arrays.asList("30", "41"), ImportExcel.getColumnData("员工", "age"));

		// Changing one age to 4x, which fails \d+, must make the whole parse throw.
		wb.getSheetAt(0).getRow(3).getCell(1).setCellValue("4x");
		write(wb, xls);
		try {
			ImportExcel.parseExcel();
			fail("a cell failing its regex was imported");
		} catch (Exception e) {
			assertEquals("年龄须为数字", e.getMessage());
		}
	}

	@Test
	public void validationMatchesWholeCell() {
		// With \d+, "12a" gives false, so the whole value must match and a partial match does not
		// count.
		assertTrue(ImportExcel.validation("\\d+", "123"));
		assertFalse(ImportExcel.validation("\\d+", "12a"));
	}
}
