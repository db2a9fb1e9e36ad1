/*
 * The result of importing one sheet: its name and one map per data row, keyed by column id with
 * cell text as values.
 */
package alratro.tools.importexcel.dto;

import java.util.List;
import java.util.Map;

//excel中Sheet数据
public class WorkSheetData {
	private String name;
	private List<Map<String,String>> data;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Map<String,String>> getData() {
		return data;
	}

	public void setData(List<Map<String,String>> data) {
		this.data = data;
	}
}
