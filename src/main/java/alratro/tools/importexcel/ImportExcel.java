/*
 * Reads an .xls workbook from the static filePath and checks it against a sheet and column layout
 * parsed from the XML file at the static xmlfilePath. Sheets are paired with XML sheet elements by
 * position. Each data cell is matched against its column's regex, and each row becomes a map keyed
 * by column id. Both static paths are shared by every caller and subclass, so they must be set
 * before parseExcel or getColumnData runs. getColumnData re-reads and re-validates the whole
 * workbook on every call.
 */
package alratro.tools.importexcel;

import alratro.tools.importexcel.dto.ColumnConfig;
import alratro.tools.importexcel.dto.Validation;
import alratro.tools.importexcel.dto.WorkSheetConfig;
import alratro.tools.importexcel.dto.WorkSheetData;
import alratro.tools.importexcel.utils.ParseXmlUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public abstract class ImportExcel {
	
	private static String filePath;
	private static String xmlfilePath;
	
	private static String excelFilePath="D:/aaa.xls";
	
	
	/**
	 * 用户写验证规则
	 * @param list  list集合，每个元素为Sheet对象
	 */
	public abstract void userValidation(List<WorkSheetData> list);
	
	//获取行数据,用于单行校验
	public Map<String, String> getRowData() {
		return null;
		
	}
	
	/**
	 * 解析Excel文件，获取HSSFWorkbook对象.
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static HSSFWorkbook getHSSFWorkbook(String filePath) throws Exception{
			 
		 InputStream inp = new FileInputStream(filePath); 
		 POIFSFileSystem fs=new POIFSFileSystem(inp);    
	     HSSFWorkbook wb=new HSSFWorkbook(fs);   
	     return wb;
		 
	 }
	 /**
	  * 解析Excel文件
	  * @return
	  * @throws Exception
	  */
	 public static List<WorkSheetData> parseExcel() throws Exception{
		 	
		 		// Only the HSSF (.xls) format is handled here; the workbook is opened from the
		 		// shared static path.
		 		HSSFWorkbook wb=getHSSFWorkbook(filePath);
		        List<WorkSheetConfig> workSheetConfigs=parseXmlToObj();//读取xml文件，将其转换到对象
		        List<WorkSheetData> sheetDataList=new ArrayList<WorkSheetData>();
		        for(int sheetIndex=0;sheetIndex<wb.getNumberOfSheets();sheetIndex++){
		        	HSSFSheet sheet= wb.getSheetAt(sheetIndex); 
		        	// Config is picked by sheet position, not by name. A workbook with more sheets
		        	// than XML sheet elements makes get throw IndexOutOfBoundsException.
		        	WorkSheetConfig sheetConfig=workSheetConfigs.get(sheetIndex);//获取xml中Sheet对象
			        WorkSheetData workSheetData=new WorkSheetData();//excel中Sheet对象
			        List<Map<String,String>> sheetData=new ArrayList<Map<String,String>>();//excel中Sheet节点data内容对象
			        // POI row indexes start at 0, so beginRowNum 1 skips only the first row, which
			        // is row 0.
			        int beginRowNum=Integer.parseInt(sheetConfig.getBeginRowNum());//起始数据行数
				        for(int rowIndex = beginRowNum; rowIndex <= sheet.getLastRowNum(); rowIndex++){     
				        	Map<String,String> rowData=new HashMap<String, String>();//行数据
				        	Row row = sheet.getRow(rowIndex);    
				        	if(row==null)//跳过空行
				        		continue;
				        	List<ColumnConfig> columnConfigs=sheetConfig.getColumns();//xml中column配置对象
					            // getLastCellNum is one past the last cell index, so cells 0 to
					            // last-1 are read. Each cell takes the config at the same list
					            // position, not the one whose index attribute matches. A row with
					            // more cells than configured columns makes get throw.
					            for(int cellIndex=0;cellIndex<row.getLastCellNum();cellIndex++){        
					            	ColumnConfig columnConfig=columnConfigs.get(cellIndex);
					            	// A missing cell becomes a blank cell whose text is empty, so
					            	// an optional column's regex must also accept empty text.
					            	Cell cell = row.getCell(cellIndex,Row.CREATE_NULL_AS_BLANK);//空单元格作为空白
					                System.out.println(cell.toString());
					              /*单元格内容作为参数传递给列的正则表达式验证 ,调用validation方法进行校验*/
					                if(!validation(columnConfig.getRegex(), cell.toString())){
					                	Exception exception=new Exception(columnConfig.getErrorMsg());
					                	System.out.println(exception.getMessage());
					                	throw exception;
					                }
					                // Columns with the same id overwrite each other, and the last
					                // cell wins.
					                rowData.put(columnConfig.getId(), cell.toString());
					            }    
					            // A row that exists but has no cells gives getLastCellNum -1 and
					            // is added as an empty map.
					            sheetData.add(rowData);
				        	}
				        workSheetData.setData(sheetData);
				        workSheetData.setName(sheetConfig.getName());
				        sheetDataList.add(workSheetData);
		        }
		 return sheetDataList;
		 
	 }
	 /**
	  * 获取指定column数据
	  * @param sheetName  Sheet名称
	  * @param columnName 列ID
	  * @return 列数据
	  * @throws Exception
	  */
	 public static List<String> getColumnData(String sheetName,String columnName) throws Exception{
		 List<WorkSheetData> sheetDataList=parseExcel();
		 List<String> columnsData=new ArrayList<String>();
		 for(WorkSheetData workSheetData:sheetDataList){
			 //Sheet 对象name属性等于输入sheetName,则取该Sheet的列数据
			 if(workSheetData.getName().equals(sheetName)){
				 List<Map<String,String>> sheetData=workSheetData.getData();//excel中Sheet节点data内容对象
				 for(Map<String,String> rowData:sheetData){
					 // Rows lacking that column id add a null entry, so the list stays one per
					 // row.
					 columnsData.add(rowData.get(columnName));
				 }
			 }
		 }
		return columnsData;
	 }

	 /**
	  * 验证方法
	  * @param regex
	  * @param data
	  * @return true验证通过，false不通过
	  */
	 public static boolean validation(String regex,String data){
		 //系统校验
		 Pattern pattern= Pattern.compile(regex);
		 // matches() needs the whole text to fit, so the pattern \d+ accepts 12 but not 12a.
		 Matcher matcher=pattern.matcher(data);
		 System.out.println(matcher.matches());
		 return matcher.matches();
	 }
	 /**
	  * 将XML文件转换成java对象树，用于参照
	  */
	public  static List<WorkSheetConfig> parseXmlToObj() {
		List<WorkSheetConfig> workSheets = new ArrayList<WorkSheetConfig>();
		try {
			// If the read fails, the trace is printed and the list gathered so far, usually empty,
			// is returned.
			Document doc = ParseXmlUtils.read(xmlfilePath);
			Element root = ParseXmlUtils.getRootElement(doc);
			// 获取sheet节点
			for (Iterator i = root.elementIterator(); i.hasNext();) {
							// Every child of the root counts as a sheet, whatever its tag name,
							// and list order sets the sheet position.
							Element element = (Element) i.next();
				// 获取sheet属性
				WorkSheetConfig workSheet = new WorkSheetConfig();
				// attribute() yields null when name or beginRowNum is absent, so getValue then
				// throws NullPointerException.
				workSheet.setName(element.attribute("name").getValue());
				workSheet.setBeginRowNum(element.attribute("beginRowNum").getValue());

				// 获取sheet的子节点
				List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
				for (Iterator j = element.elementIterator(); j.hasNext();) {
					Element colElement = (Element) j.next();
					ColumnConfig column = new ColumnConfig();
					column.setErrorMsg(colElement.attributeValue("errorMsg"));
					// A missing or non-numeric index attribute makes parseInt throw
					// NumberFormatException.
					column.setIndex(Integer.parseInt(colElement .attributeValue("index")));
					column.setType(colElement.attributeValue("type"));
					column.setId(colElement.attributeValue("id"));
					column.setRegex(colElement.attributeValue("regex"));
					
					//获取colnum节点下validation项
					List<Validation> validations=new ArrayList<Validation>();
					for (Iterator k = colElement.elementIterator(); k.hasNext();) {
						Element valiColumn = (Element) k.next();
						Validation validation=new Validation();
						validation.setErrorMsg(valiColumn.attributeValue("errorMsg"));
						validation.setRegex(valiColumn.attributeValue("regex"));
						validations.add(validation);
					}
					column.setValidations(validations);
					columns.add(column);
				}
				workSheet.setColumns(columns);
				workSheets.add(workSheet);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return workSheets;
	  }

	public static String getFilePath() {
		return filePath;
	}

	/**
	 * Static, so it changes the workbook path for every later parse in the JVM.
	 */
	public static void setFilePath(String filePath) {
		ImportExcel.filePath = filePath;
	}

	public static String getXmlfilePath() {
		return xmlfilePath;
	}

	/**
	 * Needed before any parse, since parseXmlToObj reads the layout from this path.
	 */
	public static void setXmlfilePath(String xmlfilePath) {
		ImportExcel.xmlfilePath = xmlfilePath;
	}
}
