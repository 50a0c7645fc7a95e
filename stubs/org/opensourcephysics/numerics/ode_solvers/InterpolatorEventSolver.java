// Stand-in for the simulation library that the code imports, written from its callers.
package org.opensourcephysics.numerics.ode_solvers;

import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.exception.MathIllegalStateException;

/** Steps an ODE with a SolverEngine, writing into the ODE's own state array. This program has no events. */
public class InterpolatorEventSolver {

	/** Outcome of the last step. */
	public enum ERROR { NO_ERROR, INTERNAL_SOLVER_ERROR }

	private final SolverEngine solver;
	private final EjsS_ODE ode;
	private double stepSize, internalStepSize;
	private double absTol, relTol;
	private int maxInternalSteps;
	private boolean bestInterpolation, estimateFirstStep, enableExceptions;
	private ERROR errorCode = ERROR.NO_ERROR;
	private String errorMessage = "";

	public InterpolatorEventSolver(SolverEngine solver, EjsS_ODE ode) {
		this.solver = solver;
		this.ode = ode;
	}

	/** Sets the step and internal step sizes and clears any error. */
	public void initialize(double stepSize) {
		this.stepSize = stepSize;
		internalStepSize = stepSize;
		reinitialize();
	}

	public void setBestInterpolation(boolean best) {
		// This stub stores the flag but never reads it, so stepping is the same either way; in the
		// library it chooses the more accurate interpolation between solver steps.
		bestInterpolation = best;
	}

	/** Bounds the integrator's evaluations of the rate. */
	public void setMaximumInternalSteps(int steps) {
		maxInternalSteps = steps;
	}

	/** There are no events to remove. */
	public void removeAllEvents() {
	}

	/** When false, adaptive integrators start with the internal step size. */
	public void setEstimateFirstStep(boolean estimate) {
		estimateFirstStep = estimate;
	}

	/** When true, integrator exceptions are rethrown after setting the error. */
	public void setEnableExceptions(boolean enable) {
		enableExceptions = enable;
	}

	public void setTolerances(double abs, double rel) {
		absTol = abs;
		relTol = rel;
	}

	public void setStepSize(double stepSize) {
		this.stepSize = stepSize;
	}

	public void setInternalStepSize(double internalStepSize) {
		this.internalStepSize = internalStepSize;
	}

	public double getInternalStepSize() {
		return internalStepSize;
	}

	/** The state was changed by the user: start again from it. */
	public void userReinitialize() {
		reinitialize();
	}

	/** The state was changed from outside: start again from it. Nothing is cached, so this clears the error. */
	public void reinitialize() {
		errorCode = ERROR.NO_ERROR;
		errorMessage = "";
	}

	public ERROR getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/** The time slot of the ODE's state. */
	public double getIndependentVariableValue() {
		double[] state = ode.getState();
		return state[state.length-1];
	}

	/** Advances the state by the step size and returns the new time. */
	public double step() {
		return advance(stepSize);
	}

	/** Advances the state by one internal step and returns the new time. */
	public double maxStep() {
		return advance(internalStepSize);
	}

	private double advance(double interval) {
		errorCode = ERROR.NO_ERROR;
		errorMessage = "";
		try {
			solver.advance(ode, interval, internalStepSize, absTol, relTol, maxInternalSteps, estimateFirstStep);
		} catch(MathIllegalStateException | MathIllegalArgumentException e) {
			errorCode = ERROR.INTERNAL_SOLVER_ERROR;
			errorMessage = "Solver error at t = "+getIndependentVariableValue()+": "+e.getMessage();
			if(enableExceptions) throw e;
		}
		return getIndependentVariableValue();
	}
}
