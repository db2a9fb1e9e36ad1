/*
 * Creates the output directory, runs the inherited RTF merge on the given source, then prints the
 * merged XML fields.
 */
package alratro.tools.rtftemplate;

import java.io.File;

import net.sourceforge.rtf.usecases.AbstractRTFUseCase;

public abstract class RTFTemplateWithVelocity extends AbstractRTFUseCase {
	private String outDirectory;
	/**
	 * 构造函数
	 * @param outDirectory	 RTF最终生成的目录
	 */
	public RTFTemplateWithVelocity(String outDirectory){
		super(outDirectory);
		// Kept so mergeContext can create the directory before run.
		this.outDirectory=outDirectory;
	}
	public void mergeContext(String rtfSource) throws Exception{
		//构建输出文件夹对象
		File out   =   new   File(outDirectory);  
        //创建输出目录
        out.mkdir();  
        //调用父类的run
        run(rtfSource);
        System.out.println(getXMLFields());
	}
	
	
	
}
