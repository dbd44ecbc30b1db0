package control;

import binding.TextValue;

/**
 * The time text of a job row.
 */
public interface TimeBinder extends TextValue {
}
