// Stand-in for the Luban image compressor (top.zibin:Luban, not served): decides whether a path is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
