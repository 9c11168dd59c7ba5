/*
 * Answers whether an item position ends a row, column or page.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.gift;

public interface PageDecorationLastJudge {

    boolean isLastRow(int position);
    boolean isLastColumn(int position);
    boolean isPageLast(int position);

}
