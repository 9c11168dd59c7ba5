package com.elvavan.cnmeach.adapter;

/**
 * Empty class with no members.
 */
class ChangeSceneAdapter$1 {}
