/*
 * Routes main and the Object methods clone, hashCode, toString and equals to Clojure functions in
 * namespace nml.core, which the static initializer loads. Each method reads its Var on every call
 * and falls back to Object's behavior while the Var is unbound, except main, which throws.
 */
package nml;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class core {
	/**
	 * Interning creates each Var before the namespace loads; it stays unbound until loading
	 * defines it.
	 */
	private static final Var mainVar
		= Var.internPrivate("nml.core", "-main");

	private static final Var equalsVar
		= Var.internPrivate("nml.core", "-equals");

	private static final Var toStringVar
		= Var.internPrivate("nml.core", "-toString");

	private static final Var hashCodeVar
		= Var.internPrivate("nml.core", "-hashCode");

	private static final Var cloneVar
		= Var.internPrivate("nml.core", "-clone");

	public Object clone() throws CloneNotSupportedException  {
		Var v = cloneVar;
		IFn f = v.isBound() ?
			(IFn) v.get():
			null;

		return f != null ?
			f.invoke(this):
			super.clone();
	}

	public int hashCode() {
		Var v = hashCodeVar;
		IFn f = v.isBound() ?
			(IFn) v.get():
			null;

		// Any Number is accepted; intValue truncates, so a Long 4294967297 becomes 1.
		return f != null ?
			((Number) f.invoke(this)).intValue():
			super.hashCode();
	}

	public String toString() {
		Var v = toStringVar;
		IFn f = v.isBound() ?
			(IFn) v.get():
			null;

		return f != null ?
			(String) f.invoke(this):
			super.toString();
	}

	public boolean equals(Object o) {
		Var v = equalsVar;
		IFn f = v.isBound() ?
			(IFn) v.get():
			null;

		// booleanCast maps nil and false to false and any other result to true.
		return f != null ?
			RT.booleanCast(f.invoke(this, o)):
			super.equals(o);
	}

    public static void main(String[] args) {
		Var v = mainVar;

        IFn f = v.isBound() ?
			(IFn) v.get(): 
			null;

		if (f != null) {
			// Each argument is passed separately; an empty array calls -main with none.
			f.applyTo(RT.seq(args));
		} else {
			throw new UnsupportedOperationException("nml.core/-main not defined");
		}
    }

	// Loads the Clojure namespace that defines the delegated functions.
	static {
		RT.var("clojure.core", "load").invoke("/nml/core");
	}	
}
