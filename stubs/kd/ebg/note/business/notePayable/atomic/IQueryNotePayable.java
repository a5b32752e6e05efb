/*
 * Stand-in for the host's type of the query that follows a payable operation.
 */
package kd.ebg.note.business.notePayable.atomic;

import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.bank.EBBankNotePayableResponse;

public interface IQueryNotePayable {
    EBBankNotePayableResponse doBiz(BankNotePayableRequest request);
}
