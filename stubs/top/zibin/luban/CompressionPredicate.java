/*
 * Stand-in for Luban's file filter (the Luban library is not served by any registry): says
 * whether the picture at a path is to be compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
