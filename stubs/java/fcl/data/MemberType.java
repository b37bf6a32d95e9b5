// Stand-in for the fcl library's member type (the fcl library is not served by any registry).
package fcl.data;

public enum MemberType {
    K,
    C,
    MEMBER
}
