/*
 * Configuration of one sheet: its name, the row where data starts, and the ordered column rules.
 */
package alratro.tools.importexcel.dto;

import java.util.List;

//xml中sheet配置
public class WorkSheetConfig {
	private String name;
	/**
	 * Kept as the attribute text, e.g. "1", not as a number.
	 */
	private String beginRowNum;
	private List<ColumnConfig> columns;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBeginRowNum() {
		return beginRowNum;
	}

	public void setBeginRowNum(String beginRowNum) {
		this.beginRowNum = beginRowNum;
	}

	public List<ColumnConfig> getColumns() {
		return columns;
	}

	public void setColumns(List<ColumnConfig> columns) {
		this.columns = columns;
	}
}
