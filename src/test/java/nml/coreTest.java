package nml;

import static org.junit.Assert.*;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {
	@Test
	public void mainPrintsArguments() {
		StringWriter w = new StringWriter();
		Var.pushThreadBindings(RT.map(RT.OUT, w));
		try {
			core.main(new String[] {"hello", "world"});
		} finally {
			Var.popThreadBindings();
		}
		assertEquals("hello world\n", w.toString());
	}

	@Test
	public void mainUnboundThrows() {
		new core();
		Var v = RT.var("nml.core", "-main");
		Object root = v.getRawRoot();
		v.unbindRoot();
		try {
			assertEquals("nml.core/-main not defined",
				assertThrows(UnsupportedOperationException.class, () -> core.main(new String[0])).getMessage());
		} finally {
			v.bindRoot(root);
		}
	}
}
