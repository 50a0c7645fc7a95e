// Stand-in for the simulation library that the code imports, written from its callers.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.MidpointIntegrator;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

/** Euler-Richardson (midpoint) method with a fixed step. */
public class EulerRichardson extends SolverEngine {

	@Override
	protected FirstOrderIntegrator createIntegrator(double interval, double internalStepSize, double absTol, double relTol) {
		return new MidpointIntegrator(internalStepSize);
	}
}
