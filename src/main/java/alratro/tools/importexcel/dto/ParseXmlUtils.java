/*
 * Declares an empty class; XML reading lives in the utils class.
 */
package alratro.tools.importexcel.dto;

public class ParseXmlUtils {
}
