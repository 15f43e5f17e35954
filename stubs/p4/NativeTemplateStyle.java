// Stand-in for the native-ad template's NativeTemplateStyle (no style values are set by callers).
package p4;

public final class NativeTemplateStyle {
}
