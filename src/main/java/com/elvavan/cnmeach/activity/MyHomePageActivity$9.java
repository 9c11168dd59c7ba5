/*
 * Runnable that, when run, calls performDeferredUpdate on the home page activity it was built
 * with.
 */
package com.elvavan.cnmeach.activity;

class MyHomePageActivity$9
  implements Runnable
{
  final MyHomePageActivity activity;
  
  MyHomePageActivity$9(MyHomePageActivity paramMyHomePageActivity)
  {
    this.activity = paramMyHomePageActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.performDeferredUpdate();
  }
}
