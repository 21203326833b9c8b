/*
 * Checks that core forwards main and its Object methods to vars in the nml.core namespace, reading
 * each var at call time, and throws or uses Object's own behavior when a var has no root.
 */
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
		// Binding *out* to the writer for this thread captures the printed line, and popping it in
		// finally keeps the binding from leaking if main throws.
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
		new core(); // loads nml/core.clj before -main's root is saved
		Var v = RT.var("nml.core", "-main");
		Object root = v.getRawRoot();
		v.unbindRoot();
		try {
			assertEquals("nml.core/-main not defined",
				assertThrows(UnsupportedOperationException.class, () -> core.main(new String[0])).getMessage());
		} finally {
			// Restoring the saved root keeps -main usable by other tests.
			v.bindRoot(root);
		}
	}

	@Test
	public void objectMethodsFollowVars() throws Exception {
		core c = new core();
		assertTrue(c.toString().startsWith("nml.core@"));
		assertEquals(System.identityHashCode(c), c.hashCode());
		assertTrue(c.equals(c));
		assertFalse(c.equals(new core()));
		assertThrows(CloneNotSupportedException.class, c::clone);
		Var constantly = RT.var("clojure.core", "constantly");
		Var toString = RT.var("nml.core", "-toString"), hashCode = RT.var("nml.core", "-hashCode"),
			equals = RT.var("nml.core", "-equals"), clone = RT.var("nml.core", "-clone");
		try {
			toString.bindRoot(constantly.invoke("a"));
			// 4294967297 is 2^32 + 1, and hashCode keeps only the low 32 bits, so it returns 1.
			hashCode.bindRoot(constantly.invoke(4294967297L));
			equals.bindRoot(constantly.invoke(null));
			clone.bindRoot(constantly.invoke("copy"));
			assertEquals("a", c.toString());
			// Rebinding mid-test shows each call reads the var's current root.
			toString.bindRoot(constantly.invoke("b"));
			assertEquals("b", c.toString());
			assertEquals(1, c.hashCode());
			assertFalse(c.equals(c));
			assertEquals("copy", c.clone());
		} finally {
			for (Var v : new Var[] {toString, hashCode, equals, clone})
				v.unbindRoot();
		}
	}
}
