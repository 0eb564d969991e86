/*
 * Empty public class with no fields, methods or constructors.
 */
package com.camera.three.xiangji;

public class DataBindingTriggerClass {
}
