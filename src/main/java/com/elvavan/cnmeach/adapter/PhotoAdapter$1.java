package com.elvavan.cnmeach.adapter;

/**
 * Empty class with no members.
 */
class PhotoAdapter$1
{

}
