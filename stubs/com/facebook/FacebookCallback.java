// Stand-in for the Facebook SDK's FacebookCallback under the name com.facebook.FacebookCallback; the methods live in a.g.i_2.
package com.facebook;

public interface FacebookCallback<RESULT> extends a.g.i_2<RESULT> {
}
