// Stand-in for the simulation library that the code imports, written from its callers.
package org.opensourcephysics.numerics.ode_solvers;

import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.AdaptiveStepsizeIntegrator;

/** Base of the solvers: each subclass names its commons-math3 integrator. */
public abstract class SolverEngine {

	/** The integrator for one advance over the given interval. */
	protected abstract FirstOrderIntegrator createIntegrator(double interval, double internalStepSize, double absTol, double relTol);

	/**
	 * Advances the ODE's state in place from its time (last slot) by interval. If the integrator
	 * throws, the state is left as it was.
	 */
	void advance(EjsS_ODE ode, double interval, double internalStepSize, double absTol, double relTol,
			int maxEvaluations, boolean estimateFirstStep) {
		double[] state = ode.getState();
		int n = state.length;
		double t = state[n-1];
		double[] full = new double[n];
		double[] rate = new double[n];
		FirstOrderDifferentialEquations equations = new FirstOrderDifferentialEquations() {
			public int getDimension() {
				return n-1;
			}

			public void computeDerivatives(double time, double[] y, double[] yDot) {
				System.arraycopy(y, 0, full, 0, n-1);
				full[n-1] = time;
				ode.getRate(full, rate);
				System.arraycopy(rate, 0, yDot, 0, n-1);
			}
		};
		FirstOrderIntegrator integrator = createIntegrator(interval, internalStepSize, absTol, relTol);
		integrator.setMaxEvaluations(maxEvaluations);
		if(!estimateFirstStep && integrator instanceof AdaptiveStepsizeIntegrator) {
			((AdaptiveStepsizeIntegrator) integrator).setInitialStepSize(internalStepSize);
		}
		double[] y = new double[n-1];
		System.arraycopy(state, 0, y, 0, n-1);
		integrator.integrate(equations, t, y, t+interval, y);
		System.arraycopy(y, 0, state, 0, n-1);
		state[n-1] = t+interval;
	}
}
