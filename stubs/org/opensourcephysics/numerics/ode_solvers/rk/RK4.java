// Stand-in for the simulation library that the code imports, written from its callers.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.ClassicalRungeKuttaIntegrator;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

/** Classical fourth order Runge-Kutta with a fixed step. */
public class RK4 extends SolverEngine {

	@Override
	protected FirstOrderIntegrator createIntegrator(double interval, double internalStepSize, double absTol, double relTol) {
		return new ClassicalRungeKuttaIntegrator(internalStepSize);
	}
}
