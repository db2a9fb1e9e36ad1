/*
 * Holds one column rule from the import XML: the cell index, value type, the id used as the row
 * key, a regex with its error message, and nested Validation checks.
 */
package alratro.tools.importexcel.dto;

import java.util.List;

//xml中column配置
public class ColumnConfig {
	/**
	 * The test expects this text as the exception message when a cell fails regex.
	 */
	private String errorMsg;
	private int index;
	private String type;
	/**
	 * The key under which the cell value goes into each row map of WorkSheetData.
	 */
	private String id;
	private String regex;
	private List<Validation> validations;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public void setValidations(List<Validation> validations) {
		this.validations = validations;
	}
}
