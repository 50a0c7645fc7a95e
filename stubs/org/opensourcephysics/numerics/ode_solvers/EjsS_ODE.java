// Stand-in for the simulation library that the code imports, written from its callers.
package org.opensourcephysics.numerics.ode_solvers;

/** An ODE whose state array holds the variables, with the time in the last slot. */
public interface EjsS_ODE {

	/** Prepares the solver before the first step. */
	void initializeSolver();

	/** The solver that steps this ODE. */
	InterpolatorEventSolver getEventSolver();

	/** Uses a new instance of the given SolverEngine subclass. */
	void setSolverClass(Class<?> _solver);

	/** Picks a solver by name and returns its full class name, or null if unknown. */
	String setSolverClass(String _solverName);

	/** The state array, time last. The solver writes the new state into this very array. */
	double[] getState();

	/** Fills rate (same length as state) with the derivatives at state; the last entry is the time rate. */
	void getRate(double[] state, double[] rate);
}
