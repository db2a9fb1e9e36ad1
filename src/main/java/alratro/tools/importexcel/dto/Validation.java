/*
 * An extra regex check with its error message, listed under a ColumnConfig.
 */
package alratro.tools.importexcel.dto;

//column节点下的validation配置
public class Validation {
	private String errorMsg;
	private String regex;

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}
}
