/*
 * Stand-in for the host's payment-state helper of receivable notes; it works as the payable one.
 */
package kd.ebg.note.business.noteReceivable.util;

import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;

public class EBGNoteReceivableUtils extends EBGNotePayableUtils {
}
