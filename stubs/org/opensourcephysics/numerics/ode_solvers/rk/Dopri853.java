// Stand-in for the simulation library that the code imports, written from its callers.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince853Integrator;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

/** Adaptive Dormand-Prince 8(5,3). */
public class Dopri853 extends SolverEngine {

	@Override
	protected FirstOrderIntegrator createIntegrator(double interval, double internalStepSize, double absTol, double relTol) {
		return new DormandPrince853Integrator(1.0e-12, interval, absTol, relTol);
	}
}
