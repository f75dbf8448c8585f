// Stand-in for the particle-animation library (not served): the direction a particle turns in.
package com.bullfrog.particle.particle.configuration;

public enum RotationDirection {
    ClockWise
}
