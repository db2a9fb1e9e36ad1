package alratro.tools.importexcel.dto;

//column节点下的validation配置
public class Validation {
	private String errorMsg;
	private String regex;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}
}
