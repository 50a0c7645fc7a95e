// Stand-in for the simulation library that the code imports, written from its callers.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.EulerIntegrator;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

/** Euler's method with a fixed step. */
public class Euler extends SolverEngine {

	@Override
	protected FirstOrderIntegrator createIntegrator(double interval, double internalStepSize, double absTol, double relTol) {
		return new EulerIntegrator(internalStepSize);
	}
}
