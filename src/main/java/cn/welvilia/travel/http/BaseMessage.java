package cn.welvilia.travel.http;

public class BaseMessage {

}
