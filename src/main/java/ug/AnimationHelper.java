/*
 * Holds one static logger for the animation classes; the private constructor blocks instances.
 */
package ug;

import com.lanviren.core.log.Logger;

import m0.LoggerFactory;

/** The animations' logger. */
public final class AnimationHelper {

    public static final Logger logger = LoggerFactory.getLogger(AnimationHelper.class);

    private AnimationHelper() {
    }
}
