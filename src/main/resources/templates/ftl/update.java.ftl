<#assign update = true>
<#include "add.java.ftl">
