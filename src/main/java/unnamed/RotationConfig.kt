/*
 * Mutable particle rotation settings, with a start angle of 0 and clockwise direction by default.
 */
package unnamed

import com.bullfrog.particle.particle.configuration.RotationDirection

class RotationConfig(
    var startDegree: Int = 0,
    var rotationDirection: RotationDirection = RotationDirection.ClockWise
)
