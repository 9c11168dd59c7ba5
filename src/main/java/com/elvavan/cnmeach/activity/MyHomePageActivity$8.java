/*
 * Runnable that, when run, calls performDeferredInit on the home page activity it was built with.
 */
package com.elvavan.cnmeach.activity;

class MyHomePageActivity$8
  implements Runnable
{
  final MyHomePageActivity activity;
  
  MyHomePageActivity$8(MyHomePageActivity paramMyHomePageActivity)
  {
    this.activity = paramMyHomePageActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.performDeferredInit();
  }
}
