// Stand-in for the simulation library that the code imports, written from its callers.
package org.opensourcephysics.numerics.ode_solvers.symplectic;

/** Marker for ODEs that know whether their accelerations depend on velocity. */
public interface VelocityVerletSavvy {
}
