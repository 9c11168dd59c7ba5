package com.elvavan.cnmeach.activity;

import android.text.Editable;
import android.text.TextWatcher;

class EditPersonIntroActivity$2
  implements TextWatcher
{
  CharSequence currentText;
  final EditPersonIntroActivity activity;
  /**
   * The counter shows how many characters remain. For example, 12 typed shows 38, and it can go
   * negative until the trim below runs.
   */
  int maxLength = 50;
  int selectionEnd;
  int selectionStart;

  EditPersonIntroActivity$2(EditPersonIntroActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    int i = this.maxLength - editable.length();
    this.activity.wordCountView.setText("" + i);
    this.selectionStart = this.activity.introEdit.getSelectionStart();
    this.selectionEnd = this.activity.introEdit.getSelectionEnd();
    // Cut off whatever was typed past the limit
    if (this.selectionEnd > this.maxLength)
    {
      // Only text between the limit and the cursor end is cut, and the cursor is then put at the
      // limit.
      editable.delete(this.maxLength, this.selectionEnd);
      this.activity.introEdit.setText(editable);
      this.activity.introEdit.setSelection(this.maxLength);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count)
  {
    this.currentText = sequence;
  }
}
