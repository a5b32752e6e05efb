/*
 * Stand-in for the host's codeless query that follows a payable operation.
 */
package kd.ebg.note.business.notePayable.atomic.codeless;

import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;

public abstract class CodeLessAbstractQueryNotePayableImpl extends CodeLessAbstractNotePayableImpl implements IQueryNotePayable {
    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        return null;
    }
}
