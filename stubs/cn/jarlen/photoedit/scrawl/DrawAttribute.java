/*
 * Stand-in for the jarlen photoedit library's DrawAttribute (not served by any registry): the pens
 * that ScrawlTools offers.
 */
package cn.jarlen.photoedit.scrawl;

public class DrawAttribute {
    public enum DrawStatus {
        /** a stroke in the pen's colour */
        PEN_WATER,
        /** mosaic blocks of the original picture under the stroke */
        PEN_CRAYON,
        /** the original picture back under the stroke */
        PEN_ERASER,
        /** the stamp pictures, one per touch, in turn */
        PEN_STAMP
    }
}
