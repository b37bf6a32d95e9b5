package wings.update

// 업데이트 체크과정에서 발생하는 애러 enum
enum class UpdateCheckErrorEnum {
     RESULT_BLANK, // 아무런 값이 넘어오지 않았을 때
     VERSION_BLANK,  // 버젼 값이 아무런 값 넘어오지 않았을 때
     ERROR1, // 그외 예기치 않은 에러
     DIALOG_FAIL;

     /**
      * Returns each constant's own name, the same text as the built-in name property.
      */
     fun getString(): String{
          return when (this){
               RESULT_BLANK -> "RESULT_BLANK"
               VERSION_BLANK -> "VERSION_BLANK"
               ERROR1 -> "ERROR1"
               DIALOG_FAIL -> "DIALOG_FAIL"
          }
     }
}
