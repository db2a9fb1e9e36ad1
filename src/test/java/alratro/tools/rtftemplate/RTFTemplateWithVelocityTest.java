/*
 * Writes a minimal RTF model with two MERGEFIELD fields and merges values supplied by the
 * putContext of an anonymous subclass. It checks that the output folder gets exactly one file,
 * that the file contains both values and that no field codes are left.
 */
package alratro.tools.rtftemplate;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.sourceforge.rtf.template.IContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RTFTemplateWithVelocityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String field(String name) {
		// Puts $name both in the field instruction and in its shown result.
		return "{\\field{\\*\\fldinst { MERGEFIELD $" + name + " }}{\\fldrslt {$" + name + "}}}";
	}

	@Test
	public void mergesContextIntoModel() throws Exception {
		File model = tmp.newFile("model.rtf");
		Files.write(model.toPath(), ("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 Dear " + field("name")
				+ " of " + field("city") + ".\\par}").getBytes(StandardCharsets.US_ASCII));
		File outDirectory = new File(tmp.getRoot(), "out");

		// putContext is the hook through which values enter the context before mergeContext writes
		// the output.
		new RTFTemplateWithVelocity(outDirectory.getPath()) {
			protected void putContext(IContext context) {
				context.put("name", "Alice");
				context.put("city", "Lyon");
			}
		}.mergeContext(model.getPath());

		File[] merged = outDirectory.listFiles();
		assertEquals(1, merged.length);
		String rtf = new String(Files.readAllBytes(merged[0].toPath()), StandardCharsets.US_ASCII);
		assertTrue(rtf.contains("Alice") && rtf.contains("Lyon"));
		assertFalse(rtf.contains("MERGEFIELD"));
	}
}
